/*
 * Declares no members of its own; all behaviour comes from BaseRecyclerAdapter.
 */
package com.dravara.feilang.ui.main.library.adapter;

import com.dravara.common.seize.BaseRecyclerAdapter;

public class ComponentAdapter extends BaseRecyclerAdapter {
}
