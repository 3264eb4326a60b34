/*
 * Holder for one muscle row, an id and a name, set after empty construction; there are no getters.
 */
package com.ralvodor.gofitness.database.model;

/**
 * Muscle (muscle table).
 */
public class Muscle {

    private long muscleId;
    private String muscleName;

    public Muscle() {
    }

    public void setMuscleId(long muscleId) {
        this.muscleId = muscleId;
    }

    public void setMuscleName(String muscleName) {
        this.muscleName = muscleName;
    }
}
