package com.ralvodor.gofitness.api.modelsHomeDay;

/**
 * One entry of GET home/dailyworkouts/all. Only the API interface declares that call and nothing
 * in the app requests it or reads its fields, so the model carries none.
 */
public class GoalPlanHome {
}
