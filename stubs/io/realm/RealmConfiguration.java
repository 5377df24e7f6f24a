// Stand-in for Realm Java's io.realm.RealmConfiguration: names the in-memory store a Realm opens.
// The store is keyed by the files directory of the Context given to Realm.init plus the name.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {
        private final String mDirectory;
        private String mName = "default.realm";

        public Builder() {
            mDirectory = Realm.directory();
            if (mDirectory == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String filename) {
            mName = filename;
            return this;
        }

        /**
         * The in-memory store keeps no schema version, so there is never anything to migrate.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(mDirectory, mName).getPath());
        }
    }
}
