/*
 * Base for entities: Serializable, and toString returns Gson JSON of the object.
 */
package com.taldedor.base;

import com.google.gson.Gson;

import java.io.Serializable;

public class TMBaseEntity implements Serializable {
	@Override
	public String toString() {

		Gson gson = new Gson();

		return gson.toJson(this);
	}
}
