/*
 * Declares an empty class with no constructor parameters, members or behavior.
 */
package com.telletor.wingoplan.models.viewmodels

class ProjectListViewModel
