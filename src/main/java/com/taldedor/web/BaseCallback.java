package com.taldedor.web;

import com.lidroid.xutils.exception.HttpException;

/**
 * 请求回调，全部在主线程执行。
 * onSuccess: code 为 "2000"；onFailedResult: 其他 code，参数为服务器的 info；
 * onFailure: 网络错误或返回内容无法解析。
 */
public abstract class BaseCallback<T> {

	public BaseCallback() {
	}

	/**
	 * 发送请求之前
	 */
	public void onStart() {
	}

	public void onCancelled() {
	}

	public abstract void onSuccess(BaseResponse<T> response);

	public abstract void onFailure(HttpException error, String msg);

	public abstract void onFailedResult(String info);
}
