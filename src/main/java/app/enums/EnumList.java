package app.enums;

import markers.EnumMarker;

import java.util.List;

/**
 * Marker interface for all ENUM lists.
 */

public interface EnumList<E extends Enum<E>> extends List<E>, EnumMarker {

}
