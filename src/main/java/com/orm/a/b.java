/*
 * Marker annotation with no members and the default class-file retention.
 */
package com.orm.a;

public @interface b {

}
