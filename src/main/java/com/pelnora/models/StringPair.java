/*
 * Holds a key string and a value string, set once in the constructor and exposed only through
 * getters.
 */
package com.pelnora.models;

public final class StringPair
{
	// Key string
	private String key;

	// Value string
	private String value;

	public String getKey ( )
	{
		return ( this.key );
	}

	public String getValue ( )
	{
		return ( this.value );
	}

	public StringPair ( String key, String value )
	{
		this.key = key;
		this.value = value;
	}
}
