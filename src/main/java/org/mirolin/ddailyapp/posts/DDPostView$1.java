/*
 * Declares an empty package-private class that holds no fields or methods.
 */
package org.mirolin.ddailyapp.posts;

class DDPostView$1
{
}
