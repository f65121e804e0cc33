/*
 * Subclasses Gson's TypeToken so that its generic superclass records List<TMMServices>, which lets
 * ServiceListCallback deserialize the response array into typed services.
 */
package com.taldedor.ui.activity.my;

import com.google.gson.reflect.TypeToken;
import com.taldedor.entity.TMMServices;

import java.util.List;

/**
 * TMMy_MyHomeEditActivity 服务解析
 * 
 */
class TMMy_MyHomeEditActivity_ServiceListTypeToken extends
		TypeToken<List<TMMServices>> {
	final TMMy_MyHomeEditActivity_ServiceListCallback callback;

	TMMy_MyHomeEditActivity_ServiceListTypeToken(
			TMMy_MyHomeEditActivity_ServiceListCallback callback) {
		super();
		this.callback = callback;
	}
}
