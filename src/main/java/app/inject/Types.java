package app.inject;

import provision.Binding;

import types.TypeImpl;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * Methods for creating {@link Type} implementations.
 *
 */
public final class Types {

	private Types() {
		// no instances
	}

	public static ParameterizedType newParameterizedType(final Type ownerType, final Type rawType, final Type... typeArguments) {
		return new TypeImpl.ParameterizedTypeImpl(ownerType, rawType, typeArguments);
	}

	public static ParameterizedType newParameterizedTypeWithOwnerNone(final Type rawType, final Type... typeArguments) {
		return newParameterizedType(null, rawType, typeArguments);
	}

	/**
	 * Returns a new {@link WildcardType wildcard type} such as
	 * {@code ? extends CharSequence} or {@code ? extends Map<?, ?>} that
	 * matches types that are derived from the given bound.
	 *
	 * @param bound the type's upper bound
	 * @return a {@link WildcardType} instance
	 * @see WildcardType#getUpperBounds()
	 */
	public static WildcardType subtypeOf(final Type bound) {
		return new TypeImpl.WildcardTypeImpl(new Type[]{bound}, TypeImpl.EMPTY_TYPE_ARRAY);
	}

	/**
	 * Returns an array type whose elements are all instances of
	 * {@code componentType}.
	 *
	 * @param componentType the component type of the new array type
	 * @return a {@link GenericArrayType} instance
	 */
	public static GenericArrayType arrayOf(final Type componentType) {
		return new TypeImpl.GenericArrayTypeImpl(componentType);
	}

	/**
	 * Returns a new {@link WildcardType wildcard type} such as
	 * {@code ? super B} or {@code ? super Map<?, ?>} that matches
	 * supertypes of the given bound.
	 *
	 * @param bound the type's lower bound
	 * @return a {@link WildcardType} instance
	 * @see WildcardType#getLowerBounds()
	 */
	public static WildcardType supertypeOf(final Type bound) {
		return new TypeImpl.WildcardTypeImpl(new Type[]{Object.class}, new Type[]{bound});
	}

	/**
	 * Returns a {@link ParameterizedType} for {@link Binding} of the given type.
	 *
	 * @param providedType the bound type
	 * @return a {@link ParameterizedType} instance
	 */
	public static ParameterizedType providerOf(final Type providedType) {
		return newParameterizedTypeWithOwnerNone(Binding.class, providedType);
	}
}
