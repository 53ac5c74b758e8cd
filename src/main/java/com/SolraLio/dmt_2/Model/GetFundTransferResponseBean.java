/*
 * Declares an empty class with no fields, methods or behaviour of its own.
 */
package com.SolraLio.dmt_2.Model;

public class GetFundTransferResponseBean {

}
