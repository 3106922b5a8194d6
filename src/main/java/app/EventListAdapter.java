/*
 * Feeds a RecyclerView with event and invitation rows grouped under section header rows, and
 * narrows the shown rows by a time-status filter and a search text. setData sorts the incoming
 * rows with EventRowComparator, inserts one header per non-selected category that has rows, keeps
 * the result in allRows and shows a copy in visibleRows. setFilterType and setFilterText rebuild a
 * row-to-visibility map from allRows and apply it by inserting or removing single rows in
 * visibleRows. The category lookup maps are static, so every adapter instance and the comparator
 * share them, and buildCategories must have filled them before any comparison. Clicks and
 * selection changes go to the Callbacks object given to the constructor.
 */
package app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.adapters.recyclerviews.RecyclerModelAdapter;
import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.eventlist.EventListViewModel;
import com.prirero.android.eventlist.data.EventRowInfo;
import com.prirero.android.eventlist.view.EventListFilterLayout;
import com.prirero.android.models.Invitation;
import com.prirero.android.models.InvitationResponse;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import shared.ErrorLogger;
import o.ClassResolver;
import o.DecoderState;
import o.ImageLoader;
import o.MainApplication;
import o.ServiceLocator;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * RecyclerView positions index visibleRows; allRows holds the full ordered list that every filter
 * pass is computed from.
 */
public class EventListAdapter extends RecyclerModelAdapter {

    /**
     * Seeds set by initDecodeKeys and read by buildDecodedName, where they enter the index, length
     * and character arithmetic.
     */
    private static int offsetSeed;
    private static int charSeed;
    private static int lengthSeed;
    /**
     * Byte and short sources that buildDecodedName walks backwards; when dataBytes has no entries
     * the decoder returns at once.
     */
    private static byte[] dataBytes;
    private static short[] dataShorts;
    /**
     * Delta table for decodeLookupName: each entry is added to the running value to produce the
     * next output byte.
     */
    public static final byte[] encodedTable = {};
    public static final int tableSeed;

    // Counters that steer the opaque branches of the string decoder.
    private static int decodeState;
    private static int decodeStep;

    // Counters that steer the opaque branches of the adapter methods.
    private static int flowState;
    private static int flowStep;

    /**
     * Application instance read once when this class loads; the constructor takes its application
     * context to open the default SharedPreferences.
     */
    private static MainApplication appContext;
    /**
     * All categories keyed by id, in the order buildCategories inserted them after sorting;
     * static, so it is shared by every adapter and rebuilt on each construction and each setData
     * call.
     */
    private static LinkedHashMap<String, InvitationResponse.Category> categoriesById;
    /**
     * The same categories minus the selected one, each paired with the header row shown above its
     * section; orderRows and buildSelectionMap iterate these pairs.
     */
    private static LinkedHashMap<String, Pair<InvitationResponse.Category, EventRowInfo>> categoryPairsById;
    /**
     * Null until setFilterType is called; filterToStatus turns it into a time status, where null
     * means no status filter.
     */
    private EventListFilterLayout.FilterType filterType;
    private String filterText;
    /**
     * Rows currently displayed, kept in comparator order by insertRow.
     */
    private List<EventRowInfo> visibleRows = new ArrayList<>();
    /**
     * Every row from setData including headers, minus events removed through removeEvent;
     * buildStatusMap always starts from this list.
     */
    private List<EventRowInfo> allRows = new ArrayList<>();
    private Callbacks itemListener;
    /**
     * Read once in the constructor, so a later change to the preference does not affect this
     * adapter.
     */
    private boolean showUsernames;

    static {
        tableSeed = 123;
        decodeState = 0;
        decodeStep = 1;
        flowState = 0;
        flowStep = 1;
        // Runs before any constructor call, so buildDecodedName finds its seeds and byte source
        // set.
        initDecodeKeys();
        appContext = MainApplication.instance;
        // Start empty; the constructor's buildCategories(null) fills them with the built-in
        // categories.
        categoriesById = new LinkedHashMap<>();
        categoryPairsById = new LinkedHashMap<>();
        int i = flowState + 37;
        flowStep = i % 128;
    }

    /**
     * Stores the search text and recomputes visibility from allRows; a null or empty text leaves
     * only the type filter in effect.
     */
    public final void setFilterText(String filterText) {
        int i = flowState + 49;
        flowStep = i % 128;
        this.filterText = filterText;
        // filterText must be stored first because buildSearchMap reads it.
        applySelections(buildSearchMap());
        int i1 = flowState + 39;
        flowStep = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 90 / 0;
        }
    }

    /**
     * Same recomputation as setFilterText, driven by the status filter; the two filters combine
     * because buildSearchMap starts from buildStatusMap.
     */
    public final void setFilterType(EventListFilterLayout.FilterType filterType) {
        int i = flowStep + 119;
        flowState = i % 128;
        if (i % 2 != 0) {
            this.filterType = filterType;
            applySelections(buildSearchMap());
            int length = ((Object[]) null).length;
        } else {
            this.filterType = filterType;
            applySelections(buildSearchMap());
        }
        int i1 = flowStep + 45;
        flowState = i1 % 128;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Reads the username preference, defaulting to false when absent, under a key produced by
     * buildDecodedName, then fills the static category maps with the built-in categories so
     * comparisons work before setData.
     */
    public EventListAdapter(Callbacks callbacks) {
        this.itemListener = callbacks;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext.getApplicationContext());
        // Arguments for buildDecodedName are computed from platform calls; the decoded key arrives
        // in objArr2[0].
        int lengthArg = -34 - KeyEvent.normalizeMetaState(0);
        int indexArg = (ViewConfiguration.getPressedStateDuration() >> 16) - 535426133;
        byte b = (byte) (47 - TextUtils.indexOf("", "", 0, 0));
        short addKey = (short) (ViewConfiguration.getPressedStateDuration() >> 16);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int charArg = 656328810 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        Object[] objArr2 = new Object[1];
        buildDecodedName(lengthArg, indexArg, b, addKey, charArg, objArr2);
        this.showUsernames = defaultSharedPreferences.getBoolean(((String) objArr2[0]).intern(), false);
        buildCategories(null);
    }

    /**
     * Appends the six built-in categories to the given list, mutating a caller's list, sorts it by
     * Category's natural ordering and rebuilds both static maps from it; null gets a fresh list. A
     * supplied category whose id matches a built-in id overwrites the value under that key, since
     * the later put wins, while the key keeps its first position in the map.
     */
    private static void buildCategories(List<InvitationResponse.Category> categoryList) {
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        // EventRowComparator compares these order values (-1, 1000 to 1003, 9999), so section
        // order follows them; supplied categories with orders in between fall among the built-in
        // sections.
        categoryList.add(makeCategory(EventListViewModel.EventTimeStatus.SELECTED, -1));
        categoryList.add(makeCategory(EventListViewModel.EventTimeStatus.TESTING, 1000));
        categoryList.add(makeCategory(EventListViewModel.EventTimeStatus.CURRENT, 1001));
        categoryList.add(makeCategory(EventListViewModel.EventTimeStatus.UPCOMING, 1002));
        categoryList.add(makeCategory(EventListViewModel.EventTimeStatus.PAST, 1003));
        categoryList.add(makeCategory(EventListViewModel.EventTimeStatus.UNKNOWN, 9999));
        Collections.sort(categoryList);
        // The maps are cleared only after the sort, so a failing sort leaves the previous maps in
        // place.
        categoriesById.clear();
        categoryPairsById.clear();
        for (InvitationResponse.Category category : categoryList) {
            int i = flowStep + 19;
            flowState = i % 128;
            categoriesById.put(category.id, category);
            // Ids are lowercased enum names, so uppercasing recovers the name; the selected
            // category gets no header row and no entry in categoryPairsById.
            if (!category.id.toUpperCase().equals(EventListViewModel.EventTimeStatus.SELECTED.name())) {
                categoryPairsById.put(category.id, new Pair<>(category, categoryRow(category)));
                int i2 = flowStep + 73;
                flowState = i2 % 128;
            }
        }
        int i = flowState + 109;
        flowStep = i % 128;
    }

    /**
     * Returns 1 for header rows and 2 for other rows; inflateViewHolder chooses the layout from
     * this value.
     */
    @Override
    public int getItemViewType(int position) {
        int i1 = flowState + 101;
        flowStep = i1 % 128;
        if (i1 % 2 == 0) {
            EventRowInfo.Type type = visibleRows.get(position).type;
            int i5 = 60 / 0;
            if (type != EventRowInfo.Type.HEADER) {
                return 2;
            }
        } else if (visibleRows.get(position).type != EventRowInfo.Type.HEADER) {
            return 2;
        }
        int i6 = flowStep + 109;
        flowState = i6 % 128;
        return 1;
    }

    @Override
    public EventViewHolder onCreateRowViewHolder(ViewGroup viewGroup, int viewType) {
        int i1 = flowStep + 123;
        flowState = i1 % 128;
        EventViewHolder holder = inflateViewHolder(viewGroup, viewType);
        int i3 = flowStep + 11;
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            ((EventListAdapter) null).superHashCode();
        }
        return holder;
    }

    /**
     * Inflates the event row layout for the event view type and the header layout otherwise;
     * neither view is attached to the parent, because RecyclerView adds it itself.
     */
    private static EventViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        int i1 = flowStep + 35;
        flowState = i1 % 128;
        if (i1 % 2 != 0 ? viewType == 3 : viewType == 2) {
            // Layout for event rows
            EventViewHolder eventViewHolder = new EventViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(com.samsara.beyond23.R.layout.row_event_list, viewGroup, false));
            int i2 = flowStep + 59;
            flowState = i2 % 128;
            if (i2 % 2 != 0) {
                ((EventListAdapter) null).superHashCode();
            }
            return eventViewHolder;
        }
        // Layout for section header rows
        return new EventViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(com.samsara.beyond23.R.layout.row_event_list_header, viewGroup, false));
    }

    /**
     * Both bind overloads route to bindRow; the cast expects every holder to come from
     * inflateViewHolder.
     */
    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position) {
        int i2 = flowState + 83;
        flowStep = i2 % 128;
        if (i2 % 2 != 0) {
            bindRow((EventViewHolder) viewHolder, position);
        } else {
            bindRow((EventViewHolder) viewHolder, position);
            int i3 = 59 / 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerModelAdapter.ViewHolder viewHolder, int position) {
        int i2 = flowStep + 15;
        flowState = i2 % 128;
        bindRow((EventViewHolder) viewHolder, position);
        int i5 = flowState + 67;
        flowStep = i5 % 128;
    }

    /**
     * Fills a holder from the row at this position in visibleRows. Header rows get only their
     * title; other rows also get a date range, venue city, overlay visibility, icon, click
     * handlers and, when enabled, the username.
     */
    private void bindRow(EventViewHolder eventViewHolder, int position) {
        int i1 = flowStep + 17;
        flowState = i1 % 128;
        EventRowInfo eventRowInfo;
        if (i1 % 2 != 0) {
            eventRowInfo = this.visibleRows.get(position);
            eventViewHolder.title.setText(eventRowInfo.title);
            EventRowInfo.Type type = eventRowInfo.type;
            ((EventListAdapter) null).superHashCode();
            if (type == EventRowInfo.Type.HEADER) {
                return;
            }
        } else {
            eventRowInfo = this.visibleRows.get(position);
            eventViewHolder.title.setText(eventRowInfo.title);
            if (eventRowInfo.type == EventRowInfo.Type.HEADER) {
                return;
            }
        }
        // The range is shown only when both start and end differ from the unknown-date marker,
        // compared by reference; if either is unknown the field is blank. With a zone set, both
        // ends are printed in that zone and joined as "start - end".
        DateTimeFormatter shortDate = DateTimeFormat.shortDate();
        String dates;
        if (eventRowInfo.startDate != PrireRoEvent.getUNKNOWN_DATE_TIME()) {
            int i2 = flowStep + 97;
            flowState = i2 % 128;
            boolean hasEndDate;
            if (i2 % 2 == 0) {
                hasEndDate = eventRowInfo.endDate != PrireRoEvent.getUNKNOWN_DATE_TIME();
            } else {
                DateTime endDate = eventRowInfo.endDate;
                DateTime unknownDateTime = PrireRoEvent.getUNKNOWN_DATE_TIME();
                int i4 = 85 / 0;
                hasEndDate = endDate != unknownDateTime;
            }
            if (hasEndDate) {
                if (eventRowInfo.timeZone != null) {
                    shortDate = shortDate.withZone(eventRowInfo.timeZone);
                }
                dates = shortDate.print(eventRowInfo.startDate) + " - " + shortDate.print(eventRowInfo.endDate);
            } else {
                dates = "";
            }
        } else {
            dates = "";
        }
        eventViewHolder.dates.setText(dates);
        String city;
        // The city comes from the event description's nested "venue" map, or from the invitation's
        // venue map when the row has no event; a failed cast or a missing map lands in the catch,
        // which logs and shows an empty city.
        if (eventRowInfo.event == null) {
            try {
                if (eventRowInfo.invitation != null) {
                    city = (String) ((LinkedHashMap) eventRowInfo.invitation.venue).get("city");
                } else {
                    city = "";
                }
            } catch (Exception unused) {
                ErrorLogger.logError("Couldn't get venue location");
                city = "";
            }
        } else {
            int i2 = flowState + 5;
            flowStep = i2 % 128;
            try {
                city = (String) ((LinkedHashMap) eventRowInfo.event.getEventDescription().get("venue")).get("city");
            } catch (Exception unused) {
                ErrorLogger.logError("Couldn't get venue location");
                city = "";
            }
        }
        eventViewHolder.location.setText(city);
        View view = eventViewHolder.overlay;
        int visibility;
        // The overlay is shown exactly for rows whose invitation is set, as fromInvitation
        // produces.
        if (eventRowInfo.invitation == null) {
            int i3 = flowStep + 75;
            flowState = i3 % 128;
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        view.setVisibility(visibility);
        bindInfo(eventViewHolder, eventRowInfo);
        // The lambdas capture this row, not the position, so a click reports the row that was
        // bound even after positions shift.
        eventViewHolder.itemView.setOnClickListener(clickedView -> notifyItemClick(eventRowInfo, clickedView));
        eventViewHolder.itemView.setOnLongClickListener(clickedView -> notifyItemLongClick(eventRowInfo, clickedView));
        // Holders are recycled, so both branches set visibility and text explicitly; a null
        // username clears text left from an earlier row.
        if (this.showUsernames) {
            eventViewHolder.username.setVisibility(View.VISIBLE);
            if (eventRowInfo.username != null) {
                int i3 = flowStep + 33;
                flowState = i3 % 128;
                if (i3 % 2 != 0) {
                    eventViewHolder.username.setText(eventRowInfo.username);
                    int length = ((Object[]) null).length;
                    return;
                }
                eventViewHolder.username.setText(eventRowInfo.username);
                return;
            }
            eventViewHolder.username.setText("");
            return;
        }
        eventViewHolder.username.setVisibility(View.GONE);
    }

    /**
     * Forwards a row click to the Callbacks given at construction.
     */
    final void notifyItemClick(EventRowInfo eventRowInfo, View view) {
        int i = flowStep + 23;
        flowState = i % 128;
        if (i % 2 != 0) {
            this.itemListener.onItemClick(view, eventRowInfo);
            ((EventListAdapter) null).superHashCode();
        } else {
            this.itemListener.onItemClick(view, eventRowInfo);
        }
    }

    /**
     * Returns true so the long press is consumed and no normal click follows it.
     */
    final boolean notifyItemLongClick(EventRowInfo eventRowInfo, View view) {
        int i = flowStep + 33;
        flowState = i % 128;
        this.itemListener.onItemLongClick(view, eventRowInfo);
        int i1 = flowState + 41;
        flowStep = i1 % 128;
        if (i1 % 2 == 0) {
            ((EventListAdapter) null).superHashCode();
        }
        return true;
    }

    /**
     * Counts visibleRows, so rows hidden by filters or removed as events are not counted.
     */
    @Override
    public int getItemCount() {
        int i = flowStep + 117;
        flowState = i % 128;
        int size = this.visibleRows.size();
        if (i % 2 != 0) {
            ((EventListAdapter) null).superHashCode();
        }
        return size;
    }

    /**
     * Replaces all content: rebuilds the category maps from the given categories plus the
     * built-ins, sorts the rows, drops a leading selected row, inserts headers and shows
     * everything with a full refresh. Both lists are modified in place, and the stored filters are
     * not applied again here.
     */
    public final void setData(List<EventRowInfo> rows, List<InvitationResponse.Category> categories) {
        // Must run before the sort, because the comparator resolves each row's category through
        // the maps rebuilt here.
        buildCategories(categories);
        Collections.sort(rows, new EventRowComparator());
        // The selected category sorts first with order -1, so only position 0 is checked and at
        // most one row is removed.
        dropSelectedHeader(rows);
        this.allRows.clear();
        this.allRows.addAll(orderRows(rows));
        this.visibleRows.clear();
        this.visibleRows.addAll(this.allRows);
        notifyDataSetChanged();
        int i = flowStep + 69;
        flowState = i % 128;
        if (i % 2 != 0) {
            int i1 = 28 / 0;
        }
    }

    /**
     * Removes the first row when its time status is SELECTED; an empty list is left as is.
     */
    private static void dropSelectedHeader(List<EventRowInfo> list) {
        if (!list.isEmpty()) {
            int i1 = flowStep + 5;
            flowState = i1 % 128;
            if (list.get(0).timeStatus() == EventListViewModel.EventTimeStatus.SELECTED) {
                int i3 = flowStep + 67;
                flowState = i3 % 128;
                if (i3 % 2 != 0) {
                    list.remove(0);
                } else {
                    list.remove(0);
                }
            }
        }
    }

    /**
     * Removes the row from allRows and, if shown, from visibleRows with an item-removed
     * notification; a row missing from allRows is ignored even if displayed. Its header stays,
     * even when its section becomes empty.
     */
    public final void removeEvent(EventRowInfo eventRowInfo) {
        int i = flowState + 51;
        flowStep = i % 128;
        int indexOf = this.allRows.indexOf(eventRowInfo);
        if (indexOf < 0) {
            int i3 = flowState + 91;
            flowStep = i3 % 128;
            return;
        }
        this.allRows.remove(indexOf);
        removeRow(eventRowInfo);
    }

    /**
     * Loads the row icon from the event's node URL and id, or the invitation's when the row has no
     * event; the URL comes from ImageUrls.forEvent with "/api/v1/" appended to the node URL. With
     * a null node URL no load starts and the icon view is not touched.
     */
    private static void bindInfo(EventViewHolder eventViewHolder, EventRowInfo eventRowInfo) {
        int i = flowState + 95;
        flowStep = i % 128;
        boolean hasEvent;
        if (i % 2 != 0) {
            hasEvent = eventRowInfo.event != null;
        } else {
            PrireRoEvent event = eventRowInfo.event;
            int length = ((Object[]) null).length;
            hasEvent = event != null;
        }
        String nodeUrl;
        if (hasEvent) {
            nodeUrl = eventRowInfo.event.getNodeUrl();
        } else {
            nodeUrl = eventRowInfo.invitation.nodeUrl;
            int i3 = flowState + 85;
            flowStep = i3 % 128;
        }
        String eid = eventRowInfo.event != null ? eventRowInfo.event.getEid() : eventRowInfo.invitation.eid;
        if (nodeUrl != null) {
            ImageLoader.load(ImageUrls.forEvent(nodeUrl + "/api/v1/", eid), eventViewHolder.icon, null,
                    Integer.valueOf(com.samsara.beyond23.R.drawable.event_placeholder), null, false, true, false, null,
                    null);
        }
        int i3 = flowStep + 123;
        flowState = i3 % 128;
    }

    /**
     * Builds an EVENT row from a domain event, or returns null for null. The title is the
     * localized "title" entry of the event description when that key exists, otherwise the event
     * id.
     */
    public static EventRowInfo fromEvent(PrireRoEvent prireRoEvent) {
        if (prireRoEvent != null) {
            EventRowInfo eventRowInfo = new EventRowInfo(EventRowInfo.Type.EVENT, prireRoEvent.getEid(), prireRoEvent.getPid());
            eventRowInfo.event = prireRoEvent;
            if (prireRoEvent.getEventDescription().containsKey("title")) {
                int i = flowState + 99;
                flowStep = i % 128;
                eventRowInfo.title = ServiceLocator.translations().findLocalizedIn("title", prireRoEvent.getEventDescription());
            } else {
                eventRowInfo.title = prireRoEvent.getEid();
            }
            prireRoEvent.getImgUrl();
            // Start, end and zone feed the date column in bindRow; categoryId and stageStatus are
            // copied for grouping and filtering.
            eventRowInfo.startDate = prireRoEvent.getStartDateTime();
            eventRowInfo.endDate = prireRoEvent.getEndDateTime();
            eventRowInfo.timeZone = prireRoEvent.getTimeZone();
            prireRoEvent.isEventLocked();
            eventRowInfo.categoryId = prireRoEvent.getCategoryId();
            eventRowInfo.stageStatus = EventRowInfo.StageStatus.fromStage(prireRoEvent.getStage());
            int i1 = flowStep + 33;
            flowState = i1 % 128;
            if (i1 % 2 != 0) {
                ((EventListAdapter) null).superHashCode();
            }
            return eventRowInfo;
        }
        return null;
    }

    /**
     * Builds an INVITATION row. Title and subtitle are localized by converting the whole
     * invitation to a Map with Jackson and looking up "title" or "subtitle" in it; each is the
     * empty string when the matching invitation field is null.
     */
    public static EventRowInfo fromInvitation(Invitation invitation) {
        String title;
        String subtitle = "";
        EventRowInfo eventRowInfo = new EventRowInfo(EventRowInfo.Type.INVITATION, invitation.eid, invitation.pid);
        ObjectMapper objectMapper = ObjectMapperFactory.getMapper();
        eventRowInfo.invitation = invitation;
        if (invitation.title == null) {
            title = "";
        } else {
            int i1 = flowState + 71;
            flowStep = i1 % 128;
            title = ServiceLocator.translations().findLocalizedIn("title", objectMapper.convertValue(invitation, Map.class));
        }
        eventRowInfo.title = title;
        if (invitation.subtitle != null) {
            subtitle = ServiceLocator.translations().findLocalizedIn("subtitle", objectMapper.convertValue(invitation, Map.class));
        }
        eventRowInfo.subtitle = subtitle;
        // Invitation times are epoch seconds and DateTime expects milliseconds, so 90 becomes
        // 90000. These new objects are never the unknown-date marker instance, so bindRow shows a
        // date range for every invitation row.
        eventRowInfo.startDate = new DateTime(TimeUnit.SECONDS.toMillis(invitation.startDate.longValue()));
        eventRowInfo.endDate = new DateTime(TimeUnit.SECONDS.toMillis(invitation.endDate.longValue()));
        if (invitation.timezone != null) {
            int i1 = flowStep + 67;
            flowState = i1 % 128;
            // DateTimeZone.forID rejects an unknown id with IllegalArgumentException, which this
            // method does not catch.
            eventRowInfo.timeZone = DateTimeZone.forID(invitation.timezone);
        }
        eventRowInfo.categoryId = invitation.categoryId;
        eventRowInfo.stageStatus = EventRowInfo.StageStatus.fromStage(invitation.stage);
        return eventRowInfo;
    }

    /**
     * Creates a built-in category: the id is the lowercased enum name, the order is as given and
     * the name is translated from a key whose suffix the enum's ordinal selects. Because the
     * switch uses ordinals, reordering EventTimeStatus changes which section name a status gets;
     * ordinals outside 1 to 4 get the "unknown" suffix.
     */
    private static InvitationResponse.Category makeCategory(EventListViewModel.EventTimeStatus eventTimeStatus, int order) {
        InvitationResponse.Category category = new InvitationResponse.Category();
        category.id = eventTimeStatus.name().toLowerCase();
        category.order = order;
        int ordinal = eventTimeStatus.ordinal();
        String sectionKey;
        switch (ordinal) {
            case 4:
                sectionKey = "past_events";
                break;
            case 3:
                sectionKey = "future_events";
                break;
            default: {
                int i1 = flowStep + 37;
                flowState = i1 % 128;
                if (i1 % 2 != 0 ? ordinal == 3 : ordinal == 2) {
                    sectionKey = "ongoing_events";
                } else if (ordinal == 1) {
                    sectionKey = "testing_event";
                    int i3 = flowState + 5;
                    flowStep = i3 % 128;
                } else {
                    sectionKey = "unknown";
                }
                break;
            }
        }
        // The full key is "eventslist.sections." plus the suffix, for example
        // "eventslist.sections.past_events" for ordinal 4.
        category.name = ServiceLocator.translations().translate("eventslist.sections." + sectionKey);
        return category;
    }

    /**
     * Builds the header row for a category, titled with its display name and carrying its id as
     * categoryId; orderRows inserts it and buildSelectionMap decides whether it is shown.
     */
    private static EventRowInfo categoryRow(InvitationResponse.Category category) {
        EventRowInfo eventRowInfo = new EventRowInfo(category.id);
        eventRowInfo.title = category.getName();
        eventRowInfo.categoryId = category.id;
        int i = flowState + 91;
        flowStep = i % 128;
        return eventRowInfo;
    }

    /**
     * Orders rows by their category's order, then puts a section's header ahead of its rows, then
     * orders rows by title with String.compareTo, which is case-sensitive, so "Zeta" sorts before
     * "alpha". It reads the static category maps, so buildCategories must have filled them first.
     */
    public static final class EventRowComparator implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            return compareInfos((EventRowInfo) first, (EventRowInfo) second);
        }

        public static int compareInfos(EventRowInfo eventRowInfo, EventRowInfo eventRowInfo2) {
            int result;
            int order = eventRowInfo.findCategory(EventListAdapter.categoriesById, EventListAdapter.categoryPairsById).order;
            int order2 = eventRowInfo2.findCategory(EventListAdapter.categoriesById, EventListAdapter.categoryPairsById).order;
            // For example, a row in a category of order 1001 against one in order 1003 returns -1,
            // and the reverse returns 1.
            if (order != order2) {
                int order3 = eventRowInfo.findCategory(EventListAdapter.categoriesById, EventListAdapter.categoryPairsById).order;
                int order4 = eventRowInfo2.findCategory(EventListAdapter.categoriesById, EventListAdapter.categoryPairsById).order;
                if (order3 < order4) {
                    return -1;
                }
                result = order3 == order4 ? 0 : 1;
            } else {
                // Within one category the first argument comes first if it is a header, so headers
                // precede their rows.
                if (eventRowInfo.type == EventRowInfo.Type.HEADER) {
                    return -1;
                }
                if (eventRowInfo2.type == EventRowInfo.Type.HEADER) {
                    return 1;
                }
                result = eventRowInfo.title.compareTo(eventRowInfo2.title);
            }
            return result;
        }
    }

    /**
     * Removes the row from visibleRows only, posting an item-removed notification at its old
     * index; a row not displayed is ignored.
     */
    private void removeRow(EventRowInfo eventRowInfo) {
        int i = flowStep + 111;
        flowState = i % 128;
        int indexOf = this.visibleRows.indexOf(eventRowInfo);
        if (indexOf < 0) {
            return;
        }
        this.visibleRows.remove(indexOf);
        notifyItemRemoved(indexOf);
        int i2 = flowState + 35;
        flowStep = i2 % 128;
    }

    /**
     * Maps the filter's ordinal to a time status: 4 past, 3 upcoming, 2 current, 1 testing; null,
     * ordinal 0 or any other ordinal yields null, meaning no status filter.
     */
    private static EventListViewModel.EventTimeStatus filterToStatus(EventListFilterLayout.FilterType filterType) {
        if (filterType == null) {
            return null;
        }
        int ordinal = filterType.ordinal();
        if (ordinal == 4) {
            return EventListViewModel.EventTimeStatus.PAST;
        }
        int i1 = flowState + 5;
        flowStep = i1 % 128;
        if (ordinal == 3) {
            return EventListViewModel.EventTimeStatus.UPCOMING;
        }
        switch (ordinal) {
            case 2: {
                EventListViewModel.EventTimeStatus status = EventListViewModel.EventTimeStatus.CURRENT;
                int i6 = flowState + 89;
                flowStep = i6 % 128;
                if (i6 % 2 == 0) {
                    ((EventListAdapter) null).superHashCode();
                }
                return status;
            }
            case 1:
                return EventListViewModel.EventTimeStatus.TESTING;
            default:
                return null;
        }
    }

    /**
     * Starts from buildStatusMap and, with a non-empty filterText, hides each shown non-header row
     * whose title and subtitle both lack the text as a case-insensitive substring. Headers keep
     * the flag from buildStatusMap, and rows already hidden stay hidden. For example, the text
     * "jazz" keeps a row titled "Summer Jazz Night".
     */
    private Map<EventRowInfo, Boolean> buildSearchMap() {
        Map<EventRowInfo, Boolean> statusMap = buildStatusMap();
        Boolean shown = Boolean.TRUE;
        List<EventRowInfo> rows = shownRows(statusMap);
        // With no text, the shown rows are marked TRUE again, which leaves the map as
        // buildStatusMap returned it.
        if (TextUtils.isEmpty(this.filterText)) {
            for (EventRowInfo eventRowInfo : rows) {
                statusMap.put(eventRowInfo, shown);
            }
            return statusMap;
        }
        Iterator<EventRowInfo> iterator = rows.iterator();
        while (iterator.hasNext()) {
            int i3 = flowState + 79;
            flowStep = i3 % 128;
            EventRowInfo eventRowInfo;
            if (i3 % 2 == 0) {
                eventRowInfo = iterator.next();
                EventRowInfo.Type type = eventRowInfo.type;
                int i6 = 52 / 0;
                if (type == EventRowInfo.Type.HEADER) {
                    continue;
                }
            } else {
                eventRowInfo = iterator.next();
                if (eventRowInfo.type == EventRowInfo.Type.HEADER) {
                    continue;
                }
            }
            String title;
            // A null title or subtitle counts as an empty string, so it never matches a non-empty
            // text.
            if (eventRowInfo.title != null) {
                title = eventRowInfo.title;
                int i5 = flowStep + 97;
                flowState = i5 % 128;
            } else {
                title = "";
            }
            String subtitle = eventRowInfo.subtitle != null ? eventRowInfo.subtitle : "";
            if (!title.toLowerCase().contains(this.filterText.toLowerCase())
                    && !subtitle.toLowerCase().contains(this.filterText.toLowerCase())) {
                statusMap.put(eventRowInfo, Boolean.FALSE);
                continue;
            }
            statusMap.put(eventRowInfo, shown);
        }
        return statusMap;
    }

    /**
     * Inserts a row before the first row that sorts after it, or at the end, keeping visibleRows
     * in comparator order; a row already present is skipped and rows comparing equal go after
     * existing ones. For example, with [currentHeader, A, pastHeader] a current row B passes the
     * header and A, then stops before pastHeader and lands at index 2.
     */
    private void insertRow(EventRowInfo eventRowInfo) {
        if (this.visibleRows.contains(eventRowInfo)) {
            return;
        }
        int size = this.visibleRows.size();
        int i = 0;
        while (i < this.visibleRows.size()) {
            if (EventRowComparator.compareInfos(eventRowInfo, this.visibleRows.get(i)) >= 0) {
                i++;
                int i4 = flowStep + 53;
                flowState = i4 % 128;
                continue;
            }
            int i3 = flowStep + 103;
            flowState = i3 % 128;
            size = i;
            break;
        }
        this.visibleRows.add(size, eventRowInfo);
        notifyItemInserted(size);
        int i3 = flowStep + 91;
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Inserts TRUE rows and removes FALSE rows one at a time, each with its own RecyclerView
     * notification, and calls onSelectionChanged once per map entry rather than once per call.
     * HashMap order is unspecified; positions come from insertRow's comparator search.
     */
    private void applySelections(Map<EventRowInfo, Boolean> map) {
        for (Map.Entry<EventRowInfo, Boolean> entry : map.entrySet()) {
            int i1 = flowStep + 31;
            flowState = i1 % 128;
            if (entry.getValue()) {
                int i5 = flowState + 119;
                flowStep = i5 % 128;
                insertRow(entry.getKey());
                if (i5 % 2 == 0) {
                    int i6 = 38 / 0;
                }
            } else {
                removeRow(entry.getKey());
                int i5 = flowState + 13;
                flowStep = i5 % 128;
            }
            Callbacks callbacks = this.itemListener;
            if (callbacks != null) {
                callbacks.onSelectionChanged();
            }
        }
    }

    /**
     * Collects the keys marked TRUE, in the map's unspecified iteration order; a null map gives
     * null.
     */
    private static List<EventRowInfo> shownRows(Map<EventRowInfo, Boolean> map) {
        int i = flowStep + 67;
        flowState = i % 128;
        if (map == null) {
            return null;
        }
        List<EventRowInfo> arrayList = new ArrayList<>();
        for (Map.Entry<EventRowInfo, Boolean> entry : map.entrySet()) {
            if (entry.getValue().booleanValue()) {
                arrayList.add(entry.getKey());
            }
        }
        int i1 = flowState + 47;
        flowStep = i1 % 128;
        if (i1 % 2 == 0) {
            ((EventListAdapter) null).superHashCode();
        }
        return arrayList;
    }

    /**
     * Inserts each category's header just before the first non-header row of that category, so the
     * list must already be grouped by category. Pairs whose header is already in the list are
     * discarded, each placed pair is removed so its header goes in once, and the loop stops when
     * no pairs remain. For example, [A(current), B(current), C(past)] becomes [currentHeader, A,
     * B, pastHeader, C].
     */
    private List<EventRowInfo> orderRows(List<EventRowInfo> list) {
        // Locks on the adapter while the input list is changed in place; the same list object is
        // returned.
        synchronized (this) {
            List arrayList = new ArrayList<>(categoryPairsById.values());
            Iterator it = arrayList.iterator();
            for (int i = 0; i < list.size() && !arrayList.isEmpty(); i++) {
                EventRowInfo eventRowInfo = list.get(i);
                if (eventRowInfo.type != EventRowInfo.Type.HEADER) {
                    while (it.hasNext()) {
                        EventRowInfo categoryRow = (EventRowInfo) ((Pair) it.next()).second;
                        if (list.contains(categoryRow)) {
                            it.remove();
                            continue;
                        }
                        // Categories are compared by reference, so both rows must resolve to the
                        // same object from the maps.
                        if (eventRowInfo.findCategory(categoriesById, categoryPairsById)
                                == categoryRow.findCategory(categoriesById, categoryPairsById)) {
                            list.add(i, categoryRow);
                            // Steps over the inserted header so the loop's increment lands on the
                            // row after the current one.
                            i++;
                            it.remove();
                            break;
                        }
                    }
                    // A fresh iterator is needed because the previous one may be exhausted or have
                    // pairs removed behind it.
                    it = arrayList.iterator();
                }
            }
        }
        return list;
    }

    /**
     * With a status filter, marks non-header rows of that status TRUE and every other row, headers
     * included, FALSE. Without one, marks every row TRUE and then lets buildSelectionMap decide
     * each header, hiding headers of sections with no rows in allRows.
     */
    private Map<EventRowInfo, Boolean> buildStatusMap() {
        Map<EventRowInfo, Boolean> hashMap = new HashMap<>();
        EventListViewModel.EventTimeStatus status = filterToStatus(this.filterType);
        Boolean shown = Boolean.TRUE;
        if (status != null) {
            for (EventRowInfo eventRowInfo : this.allRows) {
                if (eventRowInfo.timeStatus() != status || eventRowInfo.type == EventRowInfo.Type.HEADER) {
                    hashMap.put(eventRowInfo, Boolean.FALSE);
                    continue;
                }
                hashMap.put(eventRowInfo, shown);
            }
        } else {
            int i = flowState + 39;
            flowStep = i % 128;
            for (EventRowInfo eventRowInfo : this.allRows) {
                int i2 = flowStep + 95;
                flowState = i2 % 128;
                hashMap.put(eventRowInfo, shown);
            }
            hashMap.putAll(buildSelectionMap(this.allRows));
        }
        return hashMap;
    }

    /**
     * For each header in categoryPairsById, records TRUE when at least one non-header row in the
     * list resolves to the same category object, else FALSE. It covers headers absent from the
     * list too; their FALSE entries only reach removeRow, which ignores rows not displayed.
     */
    private static Map<EventRowInfo, Boolean> buildSelectionMap(List<EventRowInfo> list) {
        Map<EventRowInfo, Boolean> hashMap = new HashMap<>();
        for (Pair<InvitationResponse.Category, EventRowInfo> pair : categoryPairsById.values()) {
            int i = flowStep + 17;
            flowState = i % 128;
            boolean categoryHasRows = false;
            Iterator<EventRowInfo> it = list.iterator();
            while (it.hasNext()) {
                int i3 = flowState + 19;
                flowStep = i3 % 128;
                EventRowInfo next;
                if (i3 % 2 != 0) {
                    next = it.next();
                    if (next.type == EventRowInfo.Type.HEADER) {
                        continue;
                    }
                } else {
                    next = it.next();
                    EventRowInfo.Type type = next.type;
                    int i4 = 81 / 0;
                    if (type == EventRowInfo.Type.HEADER) {
                        continue;
                    }
                }
                int i5 = flowStep + 65;
                flowState = i5 % 128;
                if (next.findCategory(categoriesById, categoryPairsById)
                        == pair.second.findCategory(categoriesById, categoryPairsById)) {
                    categoryHasRows = true;
                    break;
                }
            }
            hashMap.put(pair.second, categoryHasRows);
            int i6 = flowStep + 19;
            flowState = i6 % 128;
        }
        return hashMap;
    }

    /**
     * Receiver for row clicks and selection changes; applySelections calls onSelectionChanged once
     * for each map entry it applies.
     */
    public interface Callbacks {
        void onSelectionChanged();

        void onItemClick(View view, EventRowInfo eventRowInfo);

        void onItemLongClick(View view, EventRowInfo eventRowInfo);
    }

    /**
     * Looks up the row views once per inflated view; bindRow reads only title for header rows, and
     * the other fields only for event and invitation rows.
     */
    public static final class EventViewHolder extends RecyclerModelAdapter.ViewHolder {
        public ImageView icon;
        public View overlay;
        public TextView title;
        public TextView dates;
        public TextView location;
        public TextView username;

        public EventViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(com.samsara.beyond23.R.id.eventIcon);
            this.overlay = view.findViewById(com.samsara.beyond23.R.id.notInstalledOverlay);
            this.title = view.findViewById(com.samsara.beyond23.R.id.title);
            this.dates = view.findViewById(com.samsara.beyond23.R.id.eventDates);
            this.location = view.findViewById(com.samsara.beyond23.R.id.eventLocation);
            this.username = view.findViewById(com.samsara.beyond23.R.id.eventUsername);
        }
    }

    // Decodes an obfuscated string into result[0].
    private static void buildDecodedName(int lengthArg, int indexArg, byte xorKey, short addKey, int charArg, Object[] result) {
        // An empty byte source ends the method with an empty result before any reflective lookup.
        if (dataBytes.length == 0) { result[0] = ""; return; }
        try {
            DecoderState state = new DecoderState();
            StringBuilder builder = new StringBuilder();
            int seed = lengthSeed;
            byte b1;
            byte b2;
            byte b3;
            int length;
            // The length comes from a helper class returned by ClassResolver and invoked by
            // reflection with lengthArg and lengthSeed; its method name comes from
            // decodeLookupName.
            try {
                Object[] args = new Object[2];
                args[1] = seed;
                args[0] = lengthArg;
                Class cls = (Class) ClassResolver.resolve((char) (TextUtils.getTrimmedLength("") + 38524),
                        31 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        815 - (ViewConfiguration.getTouchSlop() >> 8));
                b1 = (byte) 0;
                b2 = (byte) b1;
                b3 = (byte) b2;
                length = (Integer) cls.getMethod(decodeLookupName(b1, b2, b3), int.class, int.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // A length of -1 selects the fallback path, which derives the length from the data
            // arrays instead and moves the start index by one.
            boolean fallback = length == -1;
            if (fallback) {
                byte[] bytes = dataBytes;
                if (bytes != null) {
                    int size = bytes.length;
                    byte[] copy = new byte[size];
                    int i5 = decodeStep + 53;
                    decodeState = i5 % 128;
                    for (int i7 = 0; i7 < size; i7++) {
                        byte value;
                        try {
                            Object[] args = {(int) bytes[i7]};
                            value = (Byte) ((Class) ClassResolver.resolve((char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 29,
                                    919 - TextUtils.indexOf("", "", 0, 0))).getMethod("", int.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        copy[i7] = value;
                    }
                    bytes = copy;
                }
                if (bytes != null) {
                    int i5 = decodeStep + 17;
                    decodeState = i5 % 128;
                    int i6;
                    if (i5 % 2 != 0) {
                        byte[] source = dataBytes;
                        int offset = offsetSeed;
                        int position;
                        try {
                            Object[] args = new Object[2];
                            args[1] = offset;
                            args[0] = indexArg;
                            position = (Integer) ((Class) ClassResolver.resolve((char) (-16738692 - Color.rgb(0, 0, 0)),
                                    30 - TextUtils.lastIndexOf("", '0'),
                                    815 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                    .getMethod(decodeLookupName(b1, b2, b3), int.class, int.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        i6 = (byte) (int) (source[position] / -8599991317106174200L)
                                << (int) (lengthSeed / -8599991317106174200L);
                    } else {
                        byte[] source = dataBytes;
                        int offset = offsetSeed;
                        int position;
                        try {
                            Object[] args = new Object[2];
                            args[1] = offset;
                            args[0] = indexArg;
                            char c = (char) (38523 - TextUtils.indexOf("", '0', 0, 0));
                            int i8 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 31;
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            position = (Integer) ((Class) ClassResolver.resolve(c, i8,
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 814))
                                    .getMethod(decodeLookupName(b1, b2, b3), int.class, int.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        i6 = (byte) (int) (source[position] ^ 0x88a6b17638715708L)
                                + (int) (lengthSeed ^ 0x88a6b17638715708L);
                    }
                    length = (byte) i6;
                } else {
                    length = (short) ((short) (int) (dataShorts[indexArg
                            + (int) (offsetSeed ^ 0x88a6b17638715708L)] ^ 0x88a6b17638715708L)
                            + (int) (lengthSeed ^ 0x88a6b17638715708L));
                }
            }
            // A length of zero or less leaves the builder empty, so the result is an empty string.
            if (length > 0) {
                // Characters are read backwards from this start index, which adds indexArg, the
                // length and the masked offsetSeed.
                int start = indexArg + length - 2 + (int) (offsetSeed ^ 0x88a6b17638715708L);
                int shift;
                if (!fallback) {
                    shift = 0;
                } else {
                    int i7 = decodeStep + 43;
                    decodeState = i7 % 128;
                    shift = 1;
                }
                state.index = start + shift;
                int seed2 = charSeed;
                Object first;
                try {
                    Object[] args = new Object[4];
                    args[3] = builder;
                    args[2] = seed2;
                    args[1] = charArg;
                    args[0] = state;
                    // The first character comes from another resolved helper, which sets
                    // state.current from state, charArg and charSeed and returns a StringBuilder
                    // that receives it.
                    first = ((Class) ClassResolver.resolve((char) (View.MeasureSpec.getSize(0) + 30893),
                            33 - (byte) KeyEvent.getModifierMetaStateMask(), Color.green(0) + 1050))
                            .getMethod("", Object.class, int.class, int.class, Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((StringBuilder) first).append(state.current);
                state.previous = state.current;
                byte[] bytes = dataBytes;
                if (bytes != null) {
                    int i9 = decodeState + 31;
                    decodeStep = i9 % 128;
                    int size = bytes.length;
                    byte[] copy = new byte[size];
                    for (int i12 = 0; i12 < size; i12++) {
                        int i13 = decodeStep + 27;
                        decodeState = i13 % 128;
                        copy[i12] = (byte) (int) (bytes[i12] ^ 0x88a6b17638715708L);
                    }
                    bytes = copy;
                }
                boolean useBytes = bytes != null;
                state.count = 1;
                // Each later character is the previous one plus the masked source value, plus
                // addKey and XORed with xorKey, so one wrong value changes every character after
                // it; state.count starts at 1 and stops the loop after length characters.
                while (state.count < length) {
                    if (useBytes) {
                        byte b4 = (byte) (int) (dataBytes[state.index--] ^ 0x88a6b17638715708L);
                        state.current = (char) (state.previous + ((byte) (b4 + addKey) ^ xorKey));
                    } else {
                        short s1 = (short) (int) (dataShorts[state.index--] ^ 0x88a6b17638715708L);
                        state.current = (char) (state.previous + ((short) (s1 + addKey) ^ xorKey));
                    }
                    builder.append(state.current);
                    state.previous = state.current;
                    state.count++;
                }
            }
            result[0] = builder.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a name of s*3+1 characters: the first byte is 111 - 2*i, and each following byte adds
     * the next encodedTable entry, starting at index b*4+4. new String(bytes, 0) turns each byte
     * into a char with a zero high byte.
     */
    private static String decodeLookupName(int i, byte b, short s) {
        int tableIndex = b * 4 + 4;
        byte[] table = encodedTable;
        int value = 111 - i * 2;
        int size = s * 3 + 1;
        byte[] out = new byte[size];
        int last = size - 1;
        int position = 0;
        if (table == null) {
            value = tableIndex + value;
            tableIndex++;
        }
        while (true) {
            out[position] = (byte) value;
            int next = position + 1;
            // Returns right after writing the last byte, so the table is read size-1 times.
            if (position == last) {
                return new String(out, 0);
            }
            value += table[tableIndex];
            tableIndex++;
            position = next;
        }
    }

    /**
     * Sets the decoder seeds and byte source; the static initializer calls it before any decoding.
     */
    static void initDecodeKeys() {
        offsetSeed = 664314717;
        charSeed = -527408897;
        dataBytes = new byte[]{};
        lengthSeed = 946951971;
    }

    /**
     * Rethrows any throwable unchecked: the cast to T is erased at runtime, so checked exceptions
     * pass without a throws clause, and the RuntimeException return type lets callers write throw
     * sneakyThrow(t) to end a branch.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls the superclass hashCode directly.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
