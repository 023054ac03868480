/*
 * Serializable base for value objects whose toString() renders the object as JSON through one Gson
 * shared by all instances.
 */
package com.pritarel.shneutral.commons.base;

import com.google.gson.Gson;

import java.io.Serializable;

import u1.GsonFactory;

public class BaseVo implements Serializable{
	private static final long serialVersionUID = -901398011742680273L;
	private static Gson gson = GsonFactory.getInstance().createGson();

	@Override
	public String toString() {
		return gson.toJson(this);
	}

}
