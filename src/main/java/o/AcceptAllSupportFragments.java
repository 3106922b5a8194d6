/*
 * Documented annotation with no members, kept at run time and itself marked with MetaAnnotation.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@MetaAnnotation
public @interface AcceptAllSupportFragments {
}
