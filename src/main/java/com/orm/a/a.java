/*
 * Annotation with one string and two boolean members, each required on use.
 */
package com.orm.a;

public @interface a {
	String a();

	boolean b();

	boolean c();
}
