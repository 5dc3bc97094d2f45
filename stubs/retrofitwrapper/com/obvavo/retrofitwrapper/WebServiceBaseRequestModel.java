package com.obvavo.retrofitwrapper;

/**
 * Stand-in for the HTTP library com.obvavo.retrofitwrapper: the base of every request model. Its
 * public fields are the request's fields.
 */
public class WebServiceBaseRequestModel {
}
