/*
 * Bare holder for a phone and a password, with public fields and no accessors.
 */
package com.ixvino.car.model;

public class User {
	public String phone;
	public String password;
}
