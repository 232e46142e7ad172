/*
 * Function type that is also Serializable, so lambdas assigned to it can be serialized.
 */
package cn.gartevo.githubserver.util;

import java.io.Serializable;
import java.util.function.Function;

@FunctionalInterface
public interface SerializableFunction<T, R> extends Function<T, R>, Serializable {
}
