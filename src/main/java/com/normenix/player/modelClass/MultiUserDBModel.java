/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.normenix.player.modelClass;

public class MultiUserDBModel {
}
