// Stand-in for an obfuscated library interface, c.a.a.b_2.a_2, that com.mivanix.wp.api.ApiCallback
// implements. Its library can't be identified from the code: no file calls a member of it and
// ApiCallback implements none, so it is an empty interface.
package c.a.a.b_2;

public interface a_2 {
}
