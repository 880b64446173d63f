package com.pelvenia.pss.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method for honeypots; count is the number of honeypots.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
public @interface Honeypot {

    int DEFAULT_HONEYPOTS_COUNT = 5;

    int count() default DEFAULT_HONEYPOTS_COUNT;
}
