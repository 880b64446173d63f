/*
 * Bundles a value, an error from the api package, an ApiActions entry, a success flag and a tag.
 * Instances are built only through the nested Builder, because the constructor is private. The
 * fields stay public and mutable after build.
 */
package com.zenleza.mockup.holder;

import com.zenleza.mockup.api.ErrorResponse;
import com.zenleza.mockup.model.ApiActions;

public class ParamsHolder<T> {
	public T value;
	public ErrorResponse source;
	public ApiActions meta;
	public boolean enabled;
	public String tag;

	/**
	 * Returns the runtime class of value, which can be a subclass of T; the cast is unchecked, and
	 * a null value throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public Class<T> getValueClass() {
		return (Class<T>) value.getClass();
	}

	/** The fields under the names the settings repositories read them by. */
	public boolean getSuccess() {
		return enabled;
	}

	public ErrorResponse getError() {
		return source;
	}

	public T getData() {
		return value;
	}

	/**
	 * Private, so Builder.build is the only way to create an instance from outside this class.
	 */
	private ParamsHolder(T value, ErrorResponse source, ApiActions meta, boolean isEnable, String tag) {
		this.value = value;
		this.source = source;
		this.meta = meta;
		this.enabled = isEnable;
		this.tag = tag;
	}

	/**
	 * Unset fields stay null, or false for enabled; build can be called again and copies the
	 * current values into a new holder each time.
	 */
	public static class Builder<T> {

		private T value;
		private ErrorResponse source;
		private ApiActions meta;
		private boolean enabled;
		private String tag;

		public Builder<T> setValue(T value) {
			this.value = value;
			return this;
		}

		public Builder<T> setSource(ErrorResponse source) {
			this.source = source;
			return this;
		}

		public Builder<T> setEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}

		public Builder<T> setMeta(ApiActions meta) {
			this.meta = meta;
			return this;
		}

		public Builder<T> setTag(String tag) {
			this.tag = tag;
			return this;
		}

		public ParamsHolder<T> build() {
			return new ParamsHolder<>(value, source, meta, enabled, tag);
		}
	}
}
