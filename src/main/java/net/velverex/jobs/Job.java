/*
 * Preset jobs and the names shown for them.
 */
package net.velverex.jobs;

public enum Job {
    FARMER("Farmer"),
    FISHERMAN("Fisherman"),
    SHEPHERD("Shepherd"),
    MINER("Miner"),
    BLACKSMITH("Blacksmith"),
    BUILDER("Builder"),
    LIBRARIAN("Librarian"),
    GUARD("Guard");

    private final String displayName;

    Job(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static Job byName(String name) {
        for (Job job : values()) {
            if (job.displayName.equalsIgnoreCase(name)) {
                return job;
            }
        }
        // Null when nothing matches: "farmer" finds FARMER, but "Farmhand" returns null and is
        // kept as a custom title.
        return null;
    }
}
