/*
 * Holds one category row as PostDatabase reads it; its package-private fields are set directly by
 * PostDatabase, so outside code sees them through getters only.
 */
package com.mivanix.wp.data;

/**
 * One row of the category table.
 */
public class CategoryItem {
    /**
     * termTaxonomyId is the value posts are linked by in term_relation, and postCount is the
     * stored count column.
     */
    int termId, termTaxonomyId, parentId, postCount;
    String name;

    public int getTermId() {
        return termId;
    }

    public int getTermTaxonomyId() {
        return termTaxonomyId;
    }

    /**
     * 0 for a top-level category.
     */
    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public int getPostCount() {
        return postCount;
    }
}
