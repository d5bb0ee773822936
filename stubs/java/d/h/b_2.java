package d.h;

/**
 * Stand-in for an obfuscated class the favorites page constructs (its real identity is not
 * known); nothing of it is used but its constructor.
 */
public class b_2 {
}
