/*
 * Collects JSON codec settings in public mutable fields and turns them into a JsonDeserializer. A
 * builder starts from defaults or from a copy of an existing deserializer's settings; callers then
 * change fields and call create. create assembles the final factory list: user factories reversed,
 * then hierarchy factories reversed, then up to three date factories that addDateFactories picks
 * from the pattern or the two styles. The builder's own factory lists are handed to the
 * deserializer alongside that assembled list.
 */
package app.codec;

import adapters.DateAdapters;
import exclusion.Excluder;
import sqltypes.SqlSupport;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builder class for configuring and creating a JsonDeserializer with formatting options.
 */
public final class JsonConfigBuilder {
    public Excluder excluder = Excluder.DEFAULT;
    public AppSettings fieldNamingPolicy = AppSettings.DEFAULT;
    public ClientSettings fieldNamingStrategy = DeviceIds.IDENTITY;

    public final  Map< Type, InstanceCreator<?> > instanceCreators;
    public final List<TypeFactory> factories = new ArrayList<TypeFactory>();
    public final List<TypeFactory> hierarchyFactories = new ArrayList<TypeFactory>();
    public boolean serializeNulls = false;
    /**
     * Null by default; a null or blank pattern lets the style fields decide the date factories
     * instead.
     */
    public String datePattern;
    /**
     * DateFormat.DEFAULT in this field and in timeStyle means no style was chosen;
     * addDateFactories uses the styles only when both differ from it.
     */
    public int dateStyle = DateFormat.DEFAULT;
    public int timeStyle = DateFormat.DEFAULT;
    public boolean complexMapKeySerialization = false;
    public boolean serializeSpecialFloatingPoint = true;
    public boolean escapeHtml = false;
    public boolean prettyPrinting = false;
    public boolean lenient = false;
    public boolean excludeFieldsWithoutExpose = false;
    public ToNumberStrategy numberToNumberStrategy = BuildConfig.DOUBLE;
    public ToNumberStrategy objectToNumberStrategy = BuildConfig.LAZILY_PARSED_NUMBER;

    /**
     * Creates a new {@code JsonConfigBuilder} with default settings.
     * Initializes the instance creator map and applies default configuration values.
     */
    public JsonConfigBuilder() {
        // Only the map needs setting here, because every other field gets its default from its
        // initializer.
        instanceCreators = new HashMap<Type, InstanceCreator<?>>();
    }

    /**
     * Creates a new builder by copying configuration from an existing JsonDeserializer.
     *
     * @param codec the deserializer to copy configuration from (must not be null)
     */
    public JsonConfigBuilder(JsonDeserializer codec) {
        this.excluder = codec.excluder;
        this.fieldNamingStrategy = codec.fieldNamingStrategy;
        // Copied into a new map so creators added on this builder do not show up in the source
        // deserializer's map.
        this.instanceCreators = new HashMap<Type, InstanceCreator<?>>(codec.instanceCreators);
        this.serializeNulls = codec.serializeNulls;
        this.complexMapKeySerialization = codec.complexMapKeySerialization;
        this.lenient = codec.lenient;
        this.serializeSpecialFloatingPoint = codec.serializeSpecialFloatingPoint;
        this.prettyPrinting = codec.prettyPrinting;
        this.excludeFieldsWithoutExpose = codec.excludeFieldsWithoutExpose;
        this.escapeHtml = codec.escapeHtml;
        this.fieldNamingPolicy = codec.fieldNamingPolicy;
        this.datePattern = codec.datePattern;
        this.dateStyle = codec.dateStyle;
        this.timeStyle = codec.timeStyle;
        // The source lists are appended to this builder's empty lists in their stored order;
        // reversal happens only in create.
        this.factories.addAll(codec.factories);
        this.hierarchyFactories.addAll(codec.hierarchyFactories);
        this.numberToNumberStrategy = codec.numberToNumberStrategy;
        this.objectToNumberStrategy = codec.objectToNumberStrategy;
    }

    /**
     * Builds and returns a new {@link JsonDeserializer} with the configured settings.
     * Assembles type adapter factories in priority order and initializes the deserializer.
     *
     * @return a configured JsonDeserializer (never null)
     */
    public JsonDeserializer create() {
        // Capacity covers both factory lists plus the three date factories that addDateFactories
        // can add at most.
        List<TypeFactory> factories = new ArrayList<TypeFactory>(
            this.factories.size() + this.hierarchyFactories.size() + 3
        );
        
        factories.addAll(this.factories);
        // Reversed so the most recently registered factory comes first: registering A and then B
        // gives B, A.
        Collections.reverse(factories);
        
        List<TypeFactory> reversedHierarchyFactories = 
            new ArrayList<TypeFactory>(this.hierarchyFactories);
        // The hierarchy factories are reversed in a copy, which leaves the builder's list in
        // registration order, and they are placed after all plain factories.
        Collections.reverse(reversedHierarchyFactories);
        factories.addAll(reversedHierarchyFactories);

        // Date factories go last, after every user and hierarchy factory.
        addDateFactories(datePattern, dateStyle, timeStyle, factories);

        // The builder's unreversed lists are passed together with the assembled list, so the
        // deserializer receives both forms.
        return new JsonDeserializer(
            excluder, 
            fieldNamingStrategy, 
            instanceCreators,
            serializeNulls, 
            complexMapKeySerialization,
            lenient, 
            serializeSpecialFloatingPoint,
            prettyPrinting, 
            excludeFieldsWithoutExpose, 
            escapeHtml, 
            fieldNamingPolicy, 
            datePattern,
            dateStyle, 
            timeStyle, 
            this.factories, 
            this.hierarchyFactories, 
            factories,
            numberToNumberStrategy, 
            objectToNumberStrategy
        );
    }

    /**
     * Appends date adapter factories to the given list. A non-blank pattern wins; otherwise both
     * styles must differ from DateFormat.DEFAULT, so SHORT for the date with DEFAULT for the time
     * adds nothing. With SQL support it appends the plain date factory, then the timestamp
     * factory, then the SQL date factory; without SQL support it appends only the plain one.
     */
    public final void addDateFactories(
        String datePattern, 
        int dateStyle, 
        int timeStyle,
        List<TypeFactory> factories
    ) {
        TypeFactory java7 = null;
        TypeFactory sqlTimestamp = null;
        TypeFactory sqlDate = null;
        // Read once so that building the SQL factories and appending them depend on the same
        // answer.
        final boolean sqlAvailable = SqlSupport.SUPPORTED;

        // A pattern of only spaces counts as unset and falls through to the style check.
        if (datePattern != null && !datePattern.trim().isEmpty()) {
            // Factories built from the date pattern
            java7 = DateAdapters.DateType.FACTORY.forPattern(datePattern); 
            
            if (sqlAvailable) {
                sqlTimestamp = SqlSupport.timestampFactory.forPattern(datePattern);
                sqlDate = SqlSupport.dateFactory.forPattern(datePattern);
            }
        } else if (dateStyle != DateFormat.DEFAULT && timeStyle != DateFormat.DEFAULT) {
            // Factories built from the date and time styles
            java7 = DateAdapters.DateType.FACTORY.forStyle(dateStyle, timeStyle);
            
            if (sqlAvailable) {
                sqlTimestamp = SqlSupport.timestampFactory.forStyle(dateStyle, timeStyle);
                sqlDate = SqlSupport.dateFactory.forStyle(dateStyle, timeStyle);
            }
        } else {
            // Neither a pattern nor both styles are set
            return;
        }

        // Reached only after one of the two branches has assigned this factory.
        factories.add(java7);

        if (sqlAvailable) {
            factories.add(sqlTimestamp);
            factories.add(sqlDate);
        }
    }

}
