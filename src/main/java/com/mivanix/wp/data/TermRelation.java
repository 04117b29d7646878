/*
 * Holds one pairing of a post with a category, and only the post id can be read.
 */
package com.mivanix.wp.data;

/**
 * One row of the term_relation table: a post in a category.
 */
public class TermRelation {
    int postId, termTaxonomyId;

    public int getPostId() {
        return postId;
    }
}
