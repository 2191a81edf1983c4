/*
 * Callback that receives the adapter position of a clicked list row.
 */
package com.bralara.neocal.forms;

public interface OnItemClickListener {
    void onItemClick(int position);
}
