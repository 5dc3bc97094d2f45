package com.obvavo.retrofitwrapper;

/**
 * Stand-in for the HTTP library com.obvavo.retrofitwrapper: the base of every response model.
 */
public class WebServiceBaseResponseModel {
}
