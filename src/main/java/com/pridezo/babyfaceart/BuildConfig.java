package com.pridezo.babyfaceart;

public final class BuildConfig {
	
	public static final boolean DEBUG = false;

}
