package com.pridezo.babyfaceart;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class NDKMessage
{
	public Method methodToCall;
	public JSONObject methodParams;
	
	//Use this for pending messages
	//To call C++ with some delay
}
