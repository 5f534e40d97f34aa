/*
 * Persists survey state in SharedPreferences. Seen ids are stored as a string set, visitor id and
 * sdk version as plain strings, and attribute maps, presentation-time maps and user traits as
 * strings built by the serializer. Most getters catch type mismatches and parse errors, log them
 * and return an empty result, or null for the visitor id, instead of throwing. migrate compares
 * the stored schema version with CURRENT_SCHEMA_VERSION. It then writes the version on first use,
 * wipes the whole file when the stored version is newer, or runs the migrations in order when it
 * is older.
 */
package survey.storage;

import android.content.SharedPreferences;

import app.analytics3.AnalyticsParam;
import app.connectivity.metadata.ErrorLogger;
import com.squareup.moshi.JsonDataException;
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer;
import survey.util.MapConverter;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreferencesSurveyStorage implements SurveyStorage {
    private static final String SEEN_SURVEY_IDS = "seenSurveyIds";
    private static final String ALREADY_SEND_ATTRIBUTES = "alreadySendAttributes";
    private static final String LAST_PRESENTATION_TIMES_KEY = "lastPresentationTimesKey";
    private static final String SDK_VERSION_KEY = "sdkVersionKey";
    private static final String FIRST_PRESENTATION_TIMES_KEY = "firstPresentationTimesKey";
    private static final String USER_TRAITS = "userTraits";
    private static final String VISITOR_UUID = "visitorUuid";
    private static final String SCHEMA_VERSION = "persistenceSchemaVersion";
    /**
     * The value writeSchemaVersion stores. Raising it needs a SurveyMigration for each new version
     * number, or runMigrations throws.
     */
    private static final int CURRENT_SCHEMA_VERSION = 2;

    private final SharedPreferences prefs;
    private final TalsanoSerializer serializer;
    private final ErrorLogger logger;

    public PreferencesSurveyStorage(SharedPreferences prefs, TalsanoSerializer serializer, ErrorLogger logger) {
        this.prefs = prefs;
        this.serializer = serializer;
        this.logger = logger;
    }

    @Override
    public Map<String, Date> getFirstPresentationTimes() {
        return getPresentationTimes(FIRST_PRESENTATION_TIMES_KEY);
    }

    @Override
    public Map<String, Date> getLastPresentationTimes() {
        return getPresentationTimes(LAST_PRESENTATION_TIMES_KEY);
    }

    @Override
    public Set<String> getSeenSurveyIds() {
        try {
            return prefs.getStringSet(SEEN_SURVEY_IDS, new HashSet<>());
        } catch (ClassCastException exception) {
            logger.log(exception);
            return new HashSet<>();
        }
    }

    @Override
    public List<AnalyticsParam> getUserTraits() {
        try {
            // When no traits are stored, null reaches deserializeUserTraits, and a null result
            // becomes an empty list.
            List<AnalyticsParam> deserializeTraits = serializer.deserializeUserTraits(prefs.getString(USER_TRAITS, null));
            return deserializeTraits == null ? new ArrayList<>() : deserializeTraits;
        } catch (JSONException | ClassCastException exception) {
            logger.log(exception);
            return new ArrayList<>();
        }
    }

    @Override
    public void setSeenSurveyIds(Set<String> seenSurveyIds) {
        prefs.edit().putStringSet(SEEN_SURVEY_IDS, seenSurveyIds).apply();
    }

    @Override
    public String getVisitorUuid() {
        try {
            String visitorUuid = null;
            // An absent key leaves visitorUuid null, so callers must handle a missing visitor id.
            if (prefs.contains(VISITOR_UUID)) {
                visitorUuid = prefs.getString(VISITOR_UUID, null);
            }
            return visitorUuid;
        } catch (ClassCastException exception) {
            logger.log(exception);
            return null;
        }
    }

    @Override
    public void setVisitorUuid(String visitorUuid) {
        prefs.edit().putString(VISITOR_UUID, visitorUuid).apply();
    }

    @Override
    public void setAlreadySendAttributes(Map<String, String> attributes) {
        prefs.edit().putString(ALREADY_SEND_ATTRIBUTES, serializer.serializeAttributesMap(attributes)).apply();
    }

    @Override
    public Map<String, String> getAlreadySendAttributes() {
        try {
            if (prefs.contains(ALREADY_SEND_ATTRIBUTES)) {
                Map<String, String> deserializedAttributesMap = serializer.deserializeAttributesMap(prefs.getString(ALREADY_SEND_ATTRIBUTES, ""));
                return MapConverter.convert(deserializedAttributesMap);
            } else {
                return new HashMap<>();
            }
        } catch (IOException | JsonDataException | ClassCastException exception) {
            logger.log(exception);
            return new HashMap<>();
        }
    }

    @Override
    public void setLastPresentationTimes(Map<String, Date> lastPresentationTimes) {
        prefs.edit().putString(LAST_PRESENTATION_TIMES_KEY, serializer.serializePresentationTimesMap(lastPresentationTimes)).apply();
    }

    @Override
    public void setSdkVersion(String sdkVersion) {
        prefs.edit().putString(SDK_VERSION_KEY, sdkVersion).apply();
    }

    @Override
    public void setFirstPresentationTimes(Map<String, Date> firstPresentationTimes) {
        prefs.edit().putString(FIRST_PRESENTATION_TIMES_KEY, serializer.serializePresentationTimesMap(firstPresentationTimes)).apply();
    }

    @Override
    public AnalyticsParam findUserTraitByKey(String key) {
        // Each call deserializes all stored traits again and returns the first one with an equal
        // key, or null when none matches.
        for (AnalyticsParam analyticsParam : getUserTraits()) {
            if (analyticsParam.key.equals(key)) {
                return analyticsParam;
            }
        }
        return null;
    }

    @Override
    public String getSdkVersion() {
        try {
            // A missing sdk version reads as an empty string, not null.
            return prefs.getString(SDK_VERSION_KEY, "");
        } catch (ClassCastException exception) {
            logger.log(exception);
            return "";
        }
    }

    @Override
    public void setUserTraits(List<AnalyticsParam> userTraits) {
        prefs.edit().putString(USER_TRAITS, serializer.serializeTraits(userTraits)).apply();
    }

    @Override
    public void migrate(List<SurveyMigration> migrations) {
        // Example with CURRENT_SCHEMA_VERSION 2. Nothing stored writes 2 and returns with no
        // migrations. A stored 1 runs the version-2 migration and then writes 2. A stored 3 clears
        // every key, including the version, and then writes 2 without migrating. A stored 2 does
        // nothing.
        Integer schemaVersion = getSchemaVersion();

        if (schemaVersion == null) {
            writeSchemaVersion();
            return;
        }

        if (schemaVersion > CURRENT_SCHEMA_VERSION) {
            // clearAll wipes every entry in this preferences file, including keys this class does
            // not define.
            clearAll(); // Schema version is higher than has ever been.
        }

        if (schemaVersion < CURRENT_SCHEMA_VERSION) {
            runMigrations(migrations);
        }

        // The version is rewritten only when it differed, so an up-to-date store sees no write.
        if (schemaVersion != CURRENT_SCHEMA_VERSION) {
            writeSchemaVersion();
        }
    }

    private Integer getSchemaVersion() {
        // -1 marks an absent key, so a stored -1 is also treated as no version.
        int version = prefs.getInt(SCHEMA_VERSION, -1);
        if (version == -1) {
            return null;
        }
        return version;
    }

    private void runMigrations(List<SurveyMigration> migrations) {
        // Unboxing is safe here because migrate calls this only after a non-null check.
        // Pre-incrementing starts at stored + 1 and ends at CURRENT_SCHEMA_VERSION inclusive.
        int schemaVersionCounter = getSchemaVersion();

        while (++schemaVersionCounter <= CURRENT_SCHEMA_VERSION) {
            SurveyMigration migrationToExecute = findMigration(
                    schemaVersionCounter,
                    migrations);
            if (migrationToExecute == null) {
                // A gap in the chain throws out of migrate before the version is written.
                // Migrations that already ran stay applied, and the next call starts again from
                // the same stored version.
                throw new IllegalArgumentException("Missing migration for schema version: " + schemaVersionCounter);
            } else {
                migrationToExecute.migrate(prefs);
            }
        }
    }

    private SurveyMigration findMigration(int schemaVersion, List<SurveyMigration> migrations) {
        for (SurveyMigration migration : migrations) {
            // The first migration with a matching version is used, and later ones with the same
            // version are ignored.
            if (migration.getVersion() == schemaVersion) {
                return migration;
            }
        }
        return null;
    }

    private void writeSchemaVersion() {
        prefs.edit().putInt(SCHEMA_VERSION, CURRENT_SCHEMA_VERSION).apply();
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }

    private Map<String, Date> getPresentationTimes(String key) {
        try {
            if (prefs.contains(key)) {
                // Same pattern as the attributes read: an absent key gives an empty map, and a bad
                // value is logged and gives an empty map.
                Map<String, Date> deserializedPresentationTimesMap = serializer.deserializePresentationTimesMap(prefs.getString(key, ""));
                return MapConverter.convert(deserializedPresentationTimesMap);
            } else {
                return new HashMap<>();
            }
        } catch (IOException | JsonDataException | ClassCastException exception) {
            logger.log(exception);
            return new HashMap<>();
        }
    }
}
