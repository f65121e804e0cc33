/*
 * Subclasses Gson's TypeToken to capture TMMUserInfo, so UserInfoCallback can pass its type to
 * fromJson.
 */
package com.taldedor.ui.activity.my;

import com.google.gson.reflect.TypeToken;
import com.taldedor.entity.TMMUserInfo;

/**
 * TMMy_MyHomeEditActivity 内用户结构 解析转换
 * 
 */
class TMMy_MyHomeEditActivity_UserInfoTypeToken extends
		TypeToken<TMMUserInfo> {
	final TMMy_MyHomeEditActivity_UserInfoCallback callback;

	TMMy_MyHomeEditActivity_UserInfoTypeToken(
			TMMy_MyHomeEditActivity_UserInfoCallback callback) {
		super();
		this.callback = callback;
	}
}
