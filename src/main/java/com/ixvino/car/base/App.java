/*
 * Application subclass with no members of its own; the base screens cast getApplication() to this
 * type.
 */
package com.ixvino.car.base;

import com.ralvavo.lib.app.ExApplication;

public class App extends ExApplication {

}
