/*
 * Declares the salary-text hook that job services must implement.
 */
package com.rendavo.app.service;

abstract public class AbstractJobService {

    protected abstract String parseSalary(double minimum, double maximum, int type, int numMounth);
}
