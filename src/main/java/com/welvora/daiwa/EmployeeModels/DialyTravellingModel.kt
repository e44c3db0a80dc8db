/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.welvora.daiwa.EmployeeModels

class DialyTravellingModel
