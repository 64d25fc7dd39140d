/*
 * Annotation with a single required string member and no default.
 */
package com.orm.a;

public @interface d {
	String a();
}
