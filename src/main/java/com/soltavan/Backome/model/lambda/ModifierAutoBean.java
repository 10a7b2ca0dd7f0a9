/*
 * Declares a subtype of AutoBean that adds no fields or methods of its own.
 */
package com.soltavan.Backome.model.lambda;

public class ModifierAutoBean extends AutoBean {

}
