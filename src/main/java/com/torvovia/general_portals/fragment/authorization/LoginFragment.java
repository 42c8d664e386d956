/*
 * Subclass of LoginFragmentMain that adds no members, so it behaves exactly as its parent.
 */
package com.torvovia.general_portals.fragment.authorization;

public class LoginFragment extends LoginFragmentMain {
}
