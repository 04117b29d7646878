/*
 * Inherits onClick unchanged, including its early return when pishItem is null.
 */
package com.mivanix.wp.act;

/**
 * The play mark on the header image: plays the preview item, as the preview button does.
 */
class PreviewPlayMarkListener extends PreviewButtonListener {

    PreviewPlayMarkListener(ActViewPost actViewPost) {
        super(actViewPost);
    }
}
