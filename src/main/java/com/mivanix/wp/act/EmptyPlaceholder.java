/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.mivanix.wp.act;

class EmptyPlaceholder {
}
