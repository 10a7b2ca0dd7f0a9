/*
 * Annotation without elements for types, fields, methods and constructors, itself marked with
 * MarkerAnnotation.
 */
package app.marker;

import app.annotation.MarkerAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
@MarkerAnnotation
public @interface Tagged {
}
