/*
 * Maps each agenda row kind to a JSON type string, a view holder class, a layout and a
 * RecyclerView view type. Adapters use fromViewType and createViewHolder to build rows, and
 * fromTypeString to classify data. Both lookups fall back to REGULAR, so an unmatched input is
 * never rejected.
 */
package com.prirero.android.models.agenda;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter.BannerAgendaViewHolder;
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder;
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter.MasterAgendaViewHolder;
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter.RegularAgendaViewHolder;
import com.samsara.beyond23.R;

import shared.ErrorLogger;

public enum AgendaRowType {
	REGULAR("regular", RegularAgendaViewHolder.class, R.layout.row_agenda_regular, 1),
	MASTER("master", MasterAgendaViewHolder.class, R.layout.row_agenda_master, 2),
	BANNER("banner", BannerAgendaViewHolder.class, R.layout.row_agenda_banner, 3);

	private String typeString;
	private Class<? extends BaseAgendaRowViewHolder> viewHolderClass;
	private int layoutResource;
	private int viewType;

	AgendaRowType(String typeString, Class<? extends BaseAgendaRowViewHolder> viewHolderClass, int layoutResource, int viewType) {

		this.typeString = typeString;
		this.viewHolderClass = viewHolderClass;
		this.layoutResource = layoutResource;
		this.viewType = viewType;
	}

	/**
	 * Matches case-insensitively, so "Banner" gives BANNER; null or an unknown string such as
	 * "header" gives REGULAR.
	 */
	public static AgendaRowType fromTypeString(String type) {
		for (AgendaRowType agendaRowType : values()) {
			if (agendaRowType.typeString.equalsIgnoreCase(type)) {
				return agendaRowType;
			}
		}

		return REGULAR;
	}

	/**
	 * The view types 1 to 3 are distinct, so fromViewType(x.getViewType()) returns x; any other
	 * value, such as 0, gives REGULAR.
	 */
	public static AgendaRowType fromViewType(int viewType) {
		for (AgendaRowType agendaRowType : values()) {
			if (agendaRowType.viewType == viewType) {
				return agendaRowType;
			}
		}

		return REGULAR;
	}

	public final int getViewType() {
		return viewType;
	}

	/**
	 * The layout is inflated with attachToRoot false so that the RecyclerView attaches it. The
	 * holder class needs a public constructor that takes a View; any reflection failure is logged
	 * and null is returned, so callers must handle null.
	 */
	public final BaseAgendaRowViewHolder createViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false);

		try {
			return viewHolderClass.getConstructor(View.class).newInstance(view);
		} catch (Exception e) {
			ErrorLogger.logError(e);
			return null;
		}
	}
}
