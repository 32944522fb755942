package com.belredex.allysian.ui.nearby;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import java.io.Serializable;

/**
 * Near-me list (people, places, groups, events, offers), set up by NearMeStartParameters.
 */
public class NearbyListConnectionsActivity extends AppCompatActivity {

    public static final String EXTRA_START_PARAMETERS = "nearme_start_parameters";

    private NearMeStartParameters startParameters;
    private boolean mapShown;

    public static void start(Context context, NearMeStartParameters parameters) {
        Intent intent = new Intent(context, NearbyListConnectionsActivity.class);
        intent.putExtra(EXTRA_START_PARAMETERS, parameters);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startParameters = (NearMeStartParameters) getIntent().getSerializableExtra(EXTRA_START_PARAMETERS);
        if (startParameters == null) {
            startParameters = NearMeStartParameters.builder().defaultParameters().build();
        }
    }

    public NearMeStartParameters getStartParameters() {
        return startParameters;
    }

    /** Switches between the list and the map; MainActivity's map button calls it. */
    public void onMapClick() {
        mapShown = !mapShown;
    }

    public boolean isMapShown() {
        return mapShown;
    }

    /** MainActivity's create-group button calls it while this screen is the current tab. */
    public void onGroupAddClicked() {
    }

    public interface OnNearMeSearchTypeChangedListener {
        void onNearMeSearchTypeChanged(NearMeSearchType previousType, NearMeSearchType newType);
    }

    /**
     * What the screen starts on. The listener is not part of the extra: it stays with the object
     * that built it.
     */
    public static class NearMeStartParameters implements Serializable {
        public NearMeSearchType initialSearch = NearMeSearchType.PEOPLE;
        public boolean showSearchTypeSelector = true;
        public boolean showAppBar = true;
        public Long eventId;
        public transient OnNearMeSearchTypeChangedListener searchTypesListener;

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private final NearMeStartParameters parameters = new NearMeStartParameters();

            /** Begins a set-up that names its own values. */
            public Builder start() {
                return this;
            }

            /** People first, with the search-type selector and the app bar. */
            public Builder defaultParameters() {
                parameters.initialSearch = NearMeSearchType.PEOPLE;
                parameters.showSearchTypeSelector = true;
                parameters.showAppBar = true;
                return this;
            }

            public Builder initialSearch(NearMeSearchType type) {
                parameters.initialSearch = type;
                return this;
            }

            public Builder showSearchTypeSelector(boolean show) {
                parameters.showSearchTypeSelector = show;
                return this;
            }

            public Builder showAppBar(boolean show) {
                parameters.showAppBar = show;
                return this;
            }

            public Builder setSearchTypesListener(OnNearMeSearchTypeChangedListener listener) {
                parameters.searchTypesListener = listener;
                return this;
            }

            public Builder setEventId(Long eventId) {
                parameters.eventId = eventId;
                return this;
            }

            public NearMeStartParameters build() {
                return parameters;
            }
        }
    }
}
