package app.viewmodel;

import app.checks.Checks;

/** {@link CreationExtras} that starts with a copy of another instance's entries. */
public final class MutableCreationExtras extends CreationExtras {

    /**
     * The int argument is not used; the instance starts from the entries of
     * EmptyCreationExtras.INSTANCE.
     */
    public MutableCreationExtras(int i) {
        this(EmptyCreationExtras.INSTANCE);
    }

    /**
     * Entries are copied once, when the instance is built; later additions to initialExtras do not
     * appear here.
     */
    public MutableCreationExtras(CreationExtras initialExtras) {
        Checks.checkParameter(initialExtras, "initialExtras");
        this.map.putAll(initialExtras.map);
    }
}
