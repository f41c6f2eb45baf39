package gg.brivodor.mixins;

public class IntegrationTestsPlugin {
    /**
     * Whether the mod's integration tests run, turned on with -Dbrivodor.integrationTests=true.
     */
    public static final boolean ENABLED = Boolean.getBoolean("brivodor.integrationTests");
}
