/*
 * Declares no members; CustomTabHelper is the class shown implementing it.
 */
package com.mivanix.wp.api.customtab;

public interface CustomTabProvider {
}
