// Stand-in for com.google.android.gms.fitness.FitnessOptions (play-services-fitness, not served by
// the registry). Members the app calls: ACCESS_READ, builder(), Builder.addDataType(DataType, int)
// and Builder.build(); as a GoogleSignInOptionsExtension (served play-services-base) it also gives
// GoogleSignIn its extension type, bundle and implied scopes.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The fitness data an app asks the user to share. Each requested step type with its access mode
 * becomes an OAuth scope that GoogleSignIn checks and requests.
 */
public final class FitnessOptions implements GoogleSignInOptionsExtension {

    /** Read access to a data type. Any other access value is treated as write access. */
    public static final int ACCESS_READ = 0;

    /** Scopes of the activity data types; the step types belong to them. */
    private static final String SCOPE_ACTIVITY_READ = "https://www.googleapis.com/auth/fitness.activity.read";
    private static final String SCOPE_ACTIVITY_WRITE = "https://www.googleapis.com/auth/fitness.activity.write";

    private final List<Scope> impliedScopes;

    private FitnessOptions(Set<String> scopeUris) {
        List<Scope> scopes = new ArrayList<>();
        for (String uri : scopeUris) {
            scopes.add(new Scope(uri));
        }
        this.impliedScopes = Collections.unmodifiableList(scopes);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    /** The requested scope URIs under "scopes". */
    @Override
    public Bundle toBundle() {
        ArrayList<String> uris = new ArrayList<>();
        for (Scope scope : impliedScopes) {
            uris.add(scope.getScopeUri());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("scopes", uris);
        return bundle;
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return impliedScopes;
    }

    public static final class Builder {
        private final Set<String> scopeUris = new LinkedHashSet<>();

        private Builder() {
        }

        /** Asks for the given access to a data type; a type added twice keeps both accesses. */
        public Builder addDataType(DataType dataType, int access) {
            if (dataType == null) {
                throw new IllegalArgumentException("dataType is required");
            }
            scopeUris.add(access == ACCESS_READ ? SCOPE_ACTIVITY_READ : SCOPE_ACTIVITY_WRITE);
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(scopeUris);
        }
    }
}
