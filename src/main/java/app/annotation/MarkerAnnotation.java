package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Meta-annotation: marks an annotation type as a marker (one with no elements), such as
 * {@link app.marker.Tagged}.
 */
@Documented
@Target(ElementType.ANNOTATION_TYPE)
public @interface MarkerAnnotation {
}
