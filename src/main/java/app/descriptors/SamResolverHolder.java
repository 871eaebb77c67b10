/*
 * Holds a collection of SAM-with-receiver resolvers and a nullable-value cache. The cache is
 * created once, from the storage manager passed to the constructor.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.storage.CacheWithNullableValues;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.resolve.sam.SamConversionResolver;

public final class SamResolverHolder implements SamConversionResolver {
    private final Iterable samWithReceiverResolvers;
    private final CacheWithNullableValues storage;

    public SamResolverHolder(StorageManager storageManager, Iterable samWithReceiverResolvers) {
        // Both arguments are null-checked first, so a null argument throws before any field is
        // assigned or any cache is created.
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(samWithReceiverResolvers, "samWithReceiverResolvers");
        this.samWithReceiverResolvers = samWithReceiverResolvers;
        this.storage = storageManager.createCacheWithNullableValues();
    }

}
