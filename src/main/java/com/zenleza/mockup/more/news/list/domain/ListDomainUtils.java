/*
 * An empty final class that declares no fields or methods.
 */
package com.zenleza.mockup.more.news.list.domain;

public final class ListDomainUtils {
}
