package app.descriptors;

import kotlin.reflect.jvm.internal.impl.storage.n_2;

import n6.l_2;

public final class SamResolverHolder implements SamResolver {
    private final Iterable samWithReceiverResolvers;
    private final kotlin.reflect.jvm.internal.impl.storage.b_2 storage;

    public SamResolverHolder(n_2 storageManager, Iterable samWithReceiverResolvers) {
        // Both arguments are null-checked before any field is assigned, so a null fails
        // construction.
        l_2.e(storageManager, "storageManager");
        l_2.e(samWithReceiverResolvers, "samWithReceiverResolvers");
        this.samWithReceiverResolvers = samWithReceiverResolvers;
        // The storage is obtained from the manager once at construction and kept for the holder's
        // lifetime.
        this.storage = storageManager.b();
    }

}
